// Stand-in for the MATLAB Runtime's Java API: a component interface that can be served over RMI.
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

public interface Poolable extends Remote
{
}

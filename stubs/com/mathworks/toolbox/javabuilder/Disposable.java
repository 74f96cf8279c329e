// Stand-in for the MATLAB Runtime's Java API: something that frees its runtime on dispose.
package com.mathworks.toolbox.javabuilder;

public interface Disposable
{
    void dispose();
}

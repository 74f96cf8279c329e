// Stand-in for the MATLAB Runtime's Java API: where a component's M files come from.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;

public interface MWCtfSource
{
    /** The folder that holds function's M file; extractTo is where files may be copied out. */
    String getFolder(String function, File extractTo) throws IOException;
}

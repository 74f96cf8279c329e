// Stand-in for the MATLAB Runtime's Java API: M files that already lie in a folder.
package com.mathworks.toolbox.javabuilder;

import java.io.File;

public class MWCtfDirectorySource implements MWCtfSource
{
    private final String fPath;

    public MWCtfDirectorySource(String path)
    {
        fPath = path;
    }

    public String getFolder(String function, File extractTo)
    {
        return fPath;
    }
}

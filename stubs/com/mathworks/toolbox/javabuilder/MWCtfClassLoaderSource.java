// Stand-in for the MATLAB Runtime's Java API: M files packaged as resources beside a class,
// copied out to the extract location before they run.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> c)
    {
        fClass = c;
    }

    public String getFolder(String function, File extractTo) throws IOException
    {
        extractTo.mkdirs();
        try (InputStream in = fClass.getResourceAsStream(function + ".m"))
        {
            Files.copy(in, new File(extractTo, function + ".m").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        return extractTo.getPath();
    }
}

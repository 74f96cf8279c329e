// Stand-in for the MATLAB Runtime's Java API: an error of the runtime or of the M code.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception
{
    public MWException(String message)
    {
        super(message);
    }
}

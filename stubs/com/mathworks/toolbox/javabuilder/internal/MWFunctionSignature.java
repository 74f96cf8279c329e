// Stand-in for the MATLAB Runtime's Java API: the M function that a component exposes.
package com.mathworks.toolbox.javabuilder.internal;

public class MWFunctionSignature
{
    final String fName;

    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
            boolean hasVarargin)
    {
        fName = name;
    }
}

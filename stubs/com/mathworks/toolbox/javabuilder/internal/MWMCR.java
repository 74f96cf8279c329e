// Stand-in for the MATLAB Runtime: runs a component's M functions in GNU Octave (octave-cli),
// one process a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

public class MWMCR
{
    private final MWComponentOptions fOptions;
    private final String fComponentName;
    private boolean fDisposed;

    private MWMCR(MWComponentOptions options, String componentName)
    {
        fOptions = options;
        fComponentName = componentName;
    }

    public static MWMCR newInstance(MWComponentOptions options, Class<?> c, String componentName,
            String componentId, int[] version)
    {
        return new MWMCR(options, componentName);
    }

    public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    public void dispose()
    {
        fDisposed = true;
    }

    /** Calls the function with lhs.size() outputs; each comes back as a double[][]. */
    public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        int n = lhs.size();
        // Octave prints a line an output: rows, columns, then the values row by row.
        String[] lines = octave(signature, rhs, "o=cell(1," + n + ");[o{:}]=",
                "for x=o,x=double(x{1});printf('%d %d',size(x));printf(' %.17g',x');disp('');end")
                .split("\n");
        for (int k = 0; k < n; k++)
        {
            String[] w = lines[lines.length - n + k].trim().split(" ");
            int cols = Integer.parseInt(w[1]);
            double[][] x = new double[Integer.parseInt(w[0])][cols];
            for (int i = 2; i < w.length; i++)
            {
                x[(i - 2) / cols][(i - 2) % cols] = Double.parseDouble(w[i]);
            }
            lhs.set(k, x);
        }
    }

    /** Calls the function with no outputs and the arguments as text, and prints its output. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        System.out.print(octave(signature, Arrays.asList(args), "", ""));
    }

    /** Runs before + the call + after in octave-cli and returns what it printed. */
    private String octave(MWFunctionSignature signature, List rhs, String before, String after)
            throws MWException
    {
        if (fDisposed)
        {
            throw new MWException("The runtime instance has been disposed");
        }
        StringJoiner call = new StringJoiner(",", before + signature.fName + "(", ");" + after);
        for (Object o : rhs)
        {
            call.add(o instanceof String ? "'" + ((String) o).replace("'", "''") + "'"
                    : o instanceof double[] ? Arrays.toString((double[]) o).replace(",", "")
                    : String.valueOf(o));
        }
        try
        {
            String folder = fOptions.getCtfSource().getFolder(signature.fName,
                    new File(fOptions.getExtractLocation().getPath(), fComponentName));
            File err = File.createTempFile("octave", ".err");
            Process p = new ProcessBuilder("octave-cli", "--no-init-file", "--quiet", "--path",
                    folder, "--eval", call.toString()).redirectError(err).start();
            String out = new String(p.getInputStream().readAllBytes());
            int exit = p.waitFor();
            List<String> errors = Files.readAllLines(err.toPath());
            err.delete();
            if (exit != 0)
            {
                // Octave's own error line comes before the stray one it prints at every exit.
                throw new MWException(errors.stream().filter(l -> l.startsWith("error: "))
                        .findFirst().orElse("octave-cli failed"));
            }
            return out;
        }
        catch (IOException | InterruptedException e)
        {
            throw new MWException(e.toString());
        }
    }
}

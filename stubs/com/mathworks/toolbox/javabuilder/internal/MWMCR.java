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
        String[] args = new String[rhs.size()];
        for (int i = 0; i < args.length; i++)
        {
            Object o = rhs.get(i);
            args[i] = o instanceof String ? quote((String) o)
                    : o instanceof double[] ? Arrays.toString((double[]) o).replace(",", "")
                    : String.valueOf(o);
        }
        int n = lhs.size();
        String call = n == 0 ? "" : "o=cell(1," + n + ");[o{:}]=";
        String[] lines = octave(signature, call, args).split("\n");
        for (int k = 0; k < n; k++)
        {
            // A line an output: rows, columns, then the values row by row.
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
        String[] quoted = new String[args.length];
        for (int i = 0; i < args.length; i++)
        {
            quoted[i] = quote(args[i]);
        }
        System.out.print(octave(signature, "", quoted));
    }

    private static String quote(String s)
    {
        return "'" + s.replace("'", "''") + "'";
    }

    private String octave(MWFunctionSignature signature, String call, String[] args)
            throws MWException
    {
        if (fDisposed)
        {
            throw new MWException("The runtime instance has been disposed");
        }
        try
        {
            String folder = fOptions.getCtfSource().getFolder(signature.fName,
                    new File(fOptions.getExtractLocation().getPath(), fComponentName));
            String print = call.isEmpty() ? ""
                    : "for x=o,x=double(x{1});printf('%d %d',size(x));printf(' %.17g',x');disp('');end";
            File err = File.createTempFile("octave", ".err");
            err.deleteOnExit();
            Process p = new ProcessBuilder("octave-cli", "--no-init-file", "--quiet", "--path",
                    folder, "--eval", call + signature.fName + "(" + String.join(",", args) + ");"
                    + print).redirectError(err).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0)
            {
                // Octave's own error line comes before the stray one it prints at every exit.
                throw new MWException(Files.readAllLines(err.toPath()).stream()
                        .filter(l -> l.startsWith("error: ")).findFirst().orElse("octave-cli failed"));
            }
            return out;
        }
        catch (IOException | InterruptedException e)
        {
            throw new MWException(e.toString());
        }
    }
}

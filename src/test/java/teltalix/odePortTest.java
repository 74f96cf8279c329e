/*
 * Checks odePort's run_ode15s end to end against an ODE with a known solution. Each test builds an
 * instance by default, from a folder or from component options, then either checks the last
 * solution row or expects an MWException. The assertSolved and refusal helpers hold the checks the
 * tests share.
 */
package teltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class odePortTest
{
	/**
	 * JUnit gives each test a fresh temporary folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** y1' = y2, y2' = -y1 from [0 1] over [0 1], solved by y = [sin t, cos t]. */
	private static final Object[] SYSTEM = { "@(t,y) [y(2); -y(1)]", new double[] { 0, 1 },
			new double[] { 0, 1 }, 1e-6, 1e-8 };

	private static void assertSolved(Object sol)
	{
		// Rows hold t, y1, y2 at each step, so the last row should be t = 1 with sin(1) ≈ 0.8415
		// and cos(1) ≈ 0.5403, within 1e-5 of solver error.
		double[][] rows = (double[][]) sol;
		double[] last = rows[rows.length - 1];
		assertEquals(3, last.length);
		// A delta of 0 is used because the last step lands exactly on the span's end.
		assertEquals(1, last[0], 0);
		assertEquals(Math.sin(1), last[1], 1e-5);
		assertEquals(Math.cos(1), last[2], 1e-5);
	}

	/**
	 * Returns the exception's message so callers can inspect it. The return after fail is never
	 * reached, since fail throws.
	 */
	private static String refusal(odePort port, int nargout, Object... rhs)
	{
		try
		{
			port.run_ode15s(nargout, rhs);
		}
		catch (MWException e)
		{
			return e.getMessage();
		}
		fail("no MWException");
		return null;
	}

	@Test
	public void mainPrintsTheTable()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The finally block restores System.out even if main throws, so later tests still print.
		System.setOut(new PrintStream(printed));
		try
		{
			odePort.main(new String[] { "@(t,y) -y", "[0 1]", "1" });
		}
		finally
		{
			System.setOut(out);
		}
		// For y' = -y with y(0) = 1, the value at t = 1 is e^-1 ≈ 0.3679. The split on runs of
		// spaces copes with column padding.
		String[] rows = printed.toString().trim().split("\n");
		String[] last = rows[rows.length - 1].trim().split(" +");
		assertTrue(rows.length > 2);
		assertEquals(1, Double.parseDouble(last[0]), 0);
		assertEquals(Math.exp(-1), Double.parseDouble(last[1]), 1e-3);
	}

	@Test
	public void defaultInstanceSolvesInBothForms() throws Exception
	{
		odePort port = new odePort();
		assertSolved(port.run_ode15s(1, SYSTEM)[0]);
		Object[] lhs = new Object[1];
		// This overload fills a caller-sized array, one slot per output.
		port.run_ode15s(lhs, SYSTEM);
		assertSolved(lhs[0]);
		port.dispose();
	}

	@Test
	public void folderInstanceSolvesFromItsFolderOnly() throws Exception
	{
		Files.copy(odePort.class.getResourceAsStream("run_ode15s.m"),
				new File(tmp.getRoot(), "run_ode15s.m").toPath());
		assertSolved(new odePort(tmp.getRoot().getPath()).run_ode15s(1, SYSTEM)[0]);
		// A new, empty folder holds no M file, so the call must fail.
		refusal(new odePort(tmp.newFolder().getPath()), 1, SYSTEM);
	}

	@Test
	public void optionsWithoutSourceExtractThePackagedFile() throws Exception
	{
		MWComponentOptions options = new MWComponentOptions(
				new MWCtfExtractLocation(tmp.getRoot().getPath()), null);
		assertSolved(new odePort(options).run_ode15s(1, SYSTEM)[0]);
		assertTrue(new File(tmp.getRoot(), "teltalix/run_ode15s.m").isFile());
		// Asserts that the caller's options keep their null source.
		assertNull(options.getCtfSource());
	}

	@Test
	public void disposedInstancesRefuseToRun() throws Exception
	{
		odePort first = new odePort();
		odePort second = new odePort();
		first.dispose();
		refusal(first, 1, SYSTEM);
		// The second instance was never disposed directly, so this shows disposeAllInstances
		// reaching it.
		odePort.disposeAllInstances();
		refusal(second, 1, SYSTEM);
	}

	@Test
	public void octaveErrorsComeBackAsMWException() throws Exception
	{
		odePort port = new odePort();
		// A number instead of a function text makes ode15s itself fail. Asking for two outputs
		// exceeds what the function returns.
		assertTrue(refusal(port, 1, 1.0, new double[] { 0, 1 }, 1.0).startsWith("error: ode15s"));
		assertTrue(refusal(port, 2, SYSTEM).contains("too many outputs"));
		port.dispose();
	}
}

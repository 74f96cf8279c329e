package teltalix;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The Class odePort.
 */
public class odePort extends MWComponentInstance<odePort>
{

	/** Live instances, tracked for disposeAllInstances. */
	private static final Set<Disposable> sInstances = new HashSet<Disposable>();

	/** Holds metadata about every function exposed by this component. */
	private static final MWFunctionSignature sRun_ode15sSignature = new MWFunctionSignature(
			/* max outputs = */ 1,
			/* has varargout = */ false,
			/* function name = */ "run_ode15s",
			/* max inputs = */ 6,
			/* has varargin = */ false);

	/**
	 * 
	 * usage: MWMCR mcr = TeltalixMCRFactory.newInstance()
	 * 
	 * @param mcr the MCR instance backing this component instance.
	 * @throws MWException the mW exception
	 */
	private odePort(MWMCR mcr) throws MWException
	{
		super(mcr);

		// Registration shares the class lock with dispose and disposeAllInstances, since the
		// HashSet is not synchronized.
		synchronized (odePort.class)
		{
			sInstances.add(this);
		}

	}

	/**
	 * Instantiates a new ode port.
	 *
	 * @throws MWException the mW exception
	 */
	public odePort() throws MWException
	{
		this(TeltalixMCRFactory.newInstance());
	}

	/**
	 * Gets the path to component options.
	 *
	 * @param path the path
	 * @return the path to component options
	 */
	private static MWComponentOptions getPathToComponentOptions(String path)
	{
		// The same path serves as both the CTF extraction location and the CTF directory source.
		return new MWComponentOptions(
				new MWCtfExtractLocation(path),
				new MWCtfDirectorySource(path));
	}

	/**
	 * Instantiates a new ode port.
	 *
	 * @param path the path
	 * @throws MWException the mW exception
	 */
	public odePort(String path) throws MWException
	{
		this(TeltalixMCRFactory.newInstance(getPathToComponentOptions(path)));
	}

	/**
	 * Instantiates a new ode port.
	 *
	 * @param componentOptions the component options
	 * @throws MWException the mW exception
	 */
	public odePort(MWComponentOptions componentOptions) throws MWException
	{
		this(TeltalixMCRFactory.newInstance(componentOptions));
	}

	/** {@inheritDoc} */
	@Override
	public void dispose()
	{
		try
		{
			super.dispose();
		}
		finally
		{
			// Runs in finally so the instance leaves the registry even when super.dispose throws.
			synchronized (odePort.class)
			{
				sInstances.remove(this);
			}
		}
	}

	/**
	 * Runs run_ode15s as a standalone entry point.
	 *
	 * @param args the arguments
	 */
	public static void main(String[] args)
	{
		try
		{
			MWMCR mcr = TeltalixMCRFactory.newInstance();
			mcr.runMain(sRun_ode15sSignature, args);
			mcr.dispose();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}

	/**
	 * Disposes all live instances of this component.
	 */
	public static void disposeAllInstances()
	{
		// Class monitors are reentrant, so each dispose call below can take this same lock without
		// blocking.
		synchronized (odePort.class)
		{
			// Iterate over a copy, since dispose() removes from sInstances.
			for (Disposable instance : new ArrayList<Disposable>(sInstances))
			{
				instance.dispose();
			}
			// Not reached if a dispose call throws, and the instances not yet visited then stay
			// registered.
			sInstances.clear();
		}
	}

	/**
	 * Executes the call of run_ode15s.
	 *
	 * @param lhs the lhs
	 * @param rhs the rhs
	 * @throws MWException the mW exception
	 */
	public void run_ode15s(List lhs, List rhs) throws MWException
	{
		fMCR.invoke(lhs, rhs, sRun_ode15sSignature);
	}

	/**
	 * Executes the call of run_ode15s.
	 *
	 * @param lhs the lhs
	 * @param rhs the rhs
	 * @throws MWException the mW exception
	 */
	public void run_ode15s(Object[] lhs, Object[] rhs) throws MWException
	{
		// Arrays.asList is backed by lhs, so results written by invoke land in the caller's array.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRun_ode15sSignature);
	}

	/**
	 * Executes the call of run_ode15s.
	 *
	 * @param nargout the nargout
	 * @param rhs the rhs
	 * @return the object[]
	 * @throws MWException the mW exception
	 */
	public Object[] run_ode15s(int nargout, Object... rhs) throws MWException
	{
		// The returned array has nargout slots. Arrays.asList writes through to it, so values set
		// by invoke appear in lhs. A negative nargout throws NegativeArraySizeException.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs),
				MWMCR.getRhsCompat(rhs, sRun_ode15sSignature),
				sRun_ode15sSignature);
		return lhs;
	}
}

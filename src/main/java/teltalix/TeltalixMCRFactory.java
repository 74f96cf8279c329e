package teltalix;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
* <i>INTERNAL USE ONLY</i>
*/
public class TeltalixMCRFactory
{
    
    
    /** Component's uuid */
    private static final String sComponentId = "ode15s_port_BCF85ECA99056C3930CFB0D7F24C9D2B";
    
    /** Component name */
    private static final String sComponentName = "teltalix";
    
    
    /** Pointer to default component options */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(TeltalixMCRFactory.class)
        );
    
    
    private TeltalixMCRFactory()
    {
        // Never called.
    }
    
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException
    {
        // A null componentOptions throws NullPointerException here. With no CTF source set, the
        // default one from this class's class loader is used.
        if (null == componentOptions.getCtfSource()) {
            // The default source is set on a new options object built from the argument, not on
            // the caller's object.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(
            componentOptions, 
            TeltalixMCRFactory.class, 
            sComponentName, 
            sComponentId,
            new int[] { 8,1,0 }
        );
    }
    
    
    /**
    * Static factory method to create a new MCR instance.
    * @return new MCR
    * @throws MWException An error has occurred during the function call.
    */
    public static MWMCR newInstance() throws MWException
    {
        // The default options already carry a CTF source, so no new options object is built.
        return newInstance(sDefaultComponentOptions);
    }
}

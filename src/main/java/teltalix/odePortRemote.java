package teltalix;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The Interface odePortRemote.
 */
public interface odePortRemote extends Poolable
{

    /**
     * Interface Executes the call of run_ode15s.
     *
     * @param nargout the nargout
     * @param rhs the rhs
     * @return the object[]
     * @throws RemoteException the remote exception
     */
    public Object[] run_ode15s(int nargout, Object... rhs) throws RemoteException;

    /**
     * Interface Destroy.
     *
     * @throws RemoteException the remote exception
     */
    public void dispose () throws RemoteException;
}

// Stand-in for the MiniDBC API (outside code): the error of every MiniDBC operation.
package lanritia.cupi2.minidbc.mundo;

/**
 * Error de MiniDBC
 */
public class MiniDBCException extends Exception
{
    /**
     * Construye el error.
     * @param pMensaje Mensaje del error.
     */
    public MiniDBCException( String pMensaje )
    {
        super( pMensaje );
    }

    /**
     * Construye el error con su causa.
     * @param pMensaje Mensaje del error.
     * @param pCausa Causa del error.
     */
    public MiniDBCException( String pMensaje, Throwable pCausa )
    {
        super( pMensaje, pCausa );
    }
}

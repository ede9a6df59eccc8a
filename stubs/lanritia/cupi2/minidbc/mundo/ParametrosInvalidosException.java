// Stand-in for the MiniDBC API (outside code): the error of a connection asked with missing parameters.
package lanritia.cupi2.minidbc.mundo;

/**
 * Error de parámetros de conexión inválidos
 */
public class ParametrosInvalidosException extends MiniDBCException
{
    /**
     * Construye el error.
     * @param pMensaje Mensaje del error.
     */
    public ParametrosInvalidosException( String pMensaje )
    {
        super( pMensaje );
    }
}

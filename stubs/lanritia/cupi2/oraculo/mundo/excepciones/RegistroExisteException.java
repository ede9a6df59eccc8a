// Stand-in for the Oráculo base (outside code): the error of a key that a record already has.
package lanritia.cupi2.oraculo.mundo.excepciones;

/**
 * Error de una llave que ya tiene un registro
 */
public class RegistroExisteException extends Exception
{
    /**
     * Construye el error.
     * @param pMensaje Mensaje del error.
     */
    public RegistroExisteException( String pMensaje )
    {
        super( pMensaje );
    }
}

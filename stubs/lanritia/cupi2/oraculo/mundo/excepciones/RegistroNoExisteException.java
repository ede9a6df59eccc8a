// Stand-in for the Oráculo base (outside code): the error of a key that no record has.
package lanritia.cupi2.oraculo.mundo.excepciones;

/**
 * Error de una llave que ningún registro tiene
 */
public class RegistroNoExisteException extends Exception
{
    /**
     * Construye el error.
     * @param pMensaje Mensaje del error.
     */
    public RegistroNoExisteException( String pMensaje )
    {
        super( pMensaje );
    }
}

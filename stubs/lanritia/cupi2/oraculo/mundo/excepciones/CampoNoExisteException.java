// Stand-in for the Oráculo base (outside code): the error of a field that no record has.
package lanritia.cupi2.oraculo.mundo.excepciones;

/**
 * Error de un campo que ningún registro tiene
 */
public class CampoNoExisteException extends Exception
{
    /**
     * Construye el error.
     * @param pMensaje Mensaje del error.
     */
    public CampoNoExisteException( String pMensaje )
    {
        super( pMensaje );
    }
}

// Stand-in for the Oráculo base (outside code): the error of saving or loading a base.
package lanritia.cupi2.oraculo.mundo.excepciones;

/**
 * Error al guardar o cargar la base de datos
 */
public class PersistenciaException extends Exception
{
    /**
     * Construye el error.
     * @param pMensaje Mensaje del error.
     */
    public PersistenciaException( String pMensaje )
    {
        super( pMensaje );
    }
}

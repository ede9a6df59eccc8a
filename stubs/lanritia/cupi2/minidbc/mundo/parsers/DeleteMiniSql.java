// Stand-in for the MiniSQL parser of MiniDBC (outside code): the DELETE operation.
package lanritia.cupi2.minidbc.mundo.parsers;

/**
 * Operación DELETE [WHERE campo = valor]
 */
public class DeleteMiniSql extends OperacionMiniSql
{
    /**
     * Construye la operación.
     */
    public DeleteMiniSql( )
    {
        super( "DELETE" );
    }
}

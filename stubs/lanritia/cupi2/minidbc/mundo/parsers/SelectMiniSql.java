// Stand-in for the MiniSQL parser of MiniDBC (outside code): the SELECT operation.
package lanritia.cupi2.minidbc.mundo.parsers;

/**
 * Operación SELECT [WHERE campo = valor]
 */
public class SelectMiniSql extends OperacionMiniSql
{
    /**
     * Construye la operación.
     */
    public SelectMiniSql( )
    {
        super( "SELECT" );
    }
}

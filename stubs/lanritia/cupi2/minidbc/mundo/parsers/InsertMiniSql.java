// Stand-in for the MiniSQL parser of MiniDBC (outside code): the INSERT operation.
package lanritia.cupi2.minidbc.mundo.parsers;

/**
 * Operación INSERT campo = valor {, campo = valor}
 */
public class InsertMiniSql extends OperacionMiniSql
{
    /**
     * Construye la operación.
     */
    public InsertMiniSql( )
    {
        super( "INSERT" );
    }
}

// Stand-in for the MiniSQL parser of MiniDBC (outside code): the UPDATE operation.
package lanritia.cupi2.minidbc.mundo.parsers;

/**
 * Operación UPDATE campo = valor {, campo = valor} [WHERE campo = valor]
 */
public class UpdateMiniSql extends OperacionMiniSql
{
    /**
     * Construye la operación.
     */
    public UpdateMiniSql( )
    {
        super( "UPDATE" );
    }
}

// Stand-in for the MiniSQL parser of MiniDBC (outside code): turns MiniSQL text into an operation.
package lanritia.cupi2.minidbc.mundo.parsers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lanritia.cupi2.minidbc.mundo.MiniDBCException;

/**
 * Parser de operaciones MiniSQL
 */
public class ParserOperaciones
{
    /**
     * Una asignación campo = valor; el valor es una palabra o un texto entre comillas simples
     */
    private static final Pattern ASIGNACION = Pattern.compile( "([^\\s,=']+)\\s*=\\s*(?:'([^']*)'|([^\\s,=']+))" );

    /**
     * Una operación: su nombre, sus asignaciones y su filtro WHERE
     */
    private static final Pattern OPERACION = Pattern.compile( "(?i)\\s*(SELECT|INSERT|UPDATE|DELETE)(?:\\s+(?<asignaciones>" + ASIGNACION + "(?:\\s*,\\s*" + ASIGNACION + ")*))?(?:\\s+WHERE\\s+(?<filtro>" + ASIGNACION + "))?\\s*" );

    /**
     * Reconoce una operación MiniSQL.
     * @param pOperacion El texto de la operación. pOperacion != null.
     * @return La operación reconocida.
     * @throws MiniDBCException El texto no sigue la sintaxis de MiniSQL.
     */
    public static OperacionMiniSql parsear( String pOperacion ) throws MiniDBCException
    {
        Matcher partes = OPERACION.matcher( pOperacion );
        if( !partes.matches( ) )
        {
            throw new MiniDBCException( "La operación no sigue la sintaxis de MiniSQL: " + pOperacion );
        }
        String nombre = partes.group( 1 ).toUpperCase( );
        OperacionMiniSql operacion;
        if( "SELECT".equals( nombre ) )
        {
            operacion = new SelectMiniSql( );
        }
        else if( "INSERT".equals( nombre ) )
        {
            operacion = new InsertMiniSql( );
        }
        else if( "UPDATE".equals( nombre ) )
        {
            operacion = new UpdateMiniSql( );
        }
        else
        {
            operacion = new DeleteMiniSql( );
        }

        String asignaciones = partes.group( "asignaciones" );
        String filtro = partes.group( "filtro" );
        boolean asigna = operacion instanceof InsertMiniSql || operacion instanceof UpdateMiniSql;
        if( ( asignaciones != null ) != asigna || ( operacion instanceof InsertMiniSql && filtro != null ) )
        {
            throw new MiniDBCException( "La operación " + nombre + " no sigue su sintaxis MiniSQL: " + pOperacion );
        }
        if( asigna )
        {
            Matcher asignacion = ASIGNACION.matcher( asignaciones );
            while( asignacion.find( ) )
            {
                operacion.darValores( ).setProperty( asignacion.group( 1 ), darValor( asignacion ) );
            }
        }
        if( filtro != null )
        {
            Matcher asignacion = ASIGNACION.matcher( filtro );
            asignacion.matches( );
            operacion.filtrar( asignacion.group( 1 ), darValor( asignacion ) );
        }
        return operacion;
    }

    /**
     * Obtiene el valor de una asignación reconocida, sin comillas.
     * @param pAsignacion La asignación reconocida.
     * @return El valor.
     */
    private static String darValor( Matcher pAsignacion )
    {
        return pAsignacion.group( 2 ) != null ? pAsignacion.group( 2 ) : pAsignacion.group( 3 );
    }
}

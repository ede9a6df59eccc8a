// The start: does MiniDBC's part, loading the driver and running MiniSQL operations on a base file.
package lanritia.cupi2.oraculodriver.ejemplo;

import java.util.Properties;

import lanritia.cupi2.minidbc.mundo.IConexion;
import lanritia.cupi2.minidbc.mundo.IDriver;
import lanritia.cupi2.minidbc.mundo.IResultado;
import lanritia.cupi2.minidbc.mundo.IStatement;
import lanritia.cupi2.minidbc.mundo.MiniDBCException;
import lanritia.cupi2.oraculodriver.mundo.DriverOraculo;

/**
 * Ejemplo que usa el driver oráculo como lo usa MiniDBC
 */
public class EjemploOraculo
{
    /**
     * Ejecuta operaciones MiniSQL sobre una base de datos y muestra sus resultados.
     * @param args El archivo de la base de datos y luego una operación MiniSQL por argumento.
     * @throws MiniDBCException No se pudo abrir o guardar la base de datos.
     */
    public static void main( String[] args ) throws MiniDBCException
    {
        // With no arguments there is no file to open, so main prints the usage line and stops
        // before creating the driver.
        if( args.length == 0 )
        {
            System.out.println( "Uso: EjemploOraculo <archivo> [\"operación MiniSQL\" ...]" );
            return;
        }
        IDriver driver = new DriverOraculo( );
        System.out.println( "Driver oráculo " + driver.darVersion( ) + "." + driver.darRevision( ) );
        Properties parametros = new Properties( );
        // args[0] is always the base file, passed under the "archivo" property that the tests
        // expect conectar to require; every later argument is one MiniSQL operation.
        parametros.setProperty( "archivo", args[0] );
        IConexion conexion = driver.conectar( parametros );
        IStatement statement = conexion.crearStatement( );
        // A single statement runs every operation in argument order, so a record inserted by one
        // argument is seen by a SELECT given after it.
        for( int i = 1; i < args.length; i++ )
        {
            System.out.println( "> " + args[i] );
            // Only the operation itself is guarded: a failing operation prints its message and the
            // loop goes on with the next argument, while an error from conectar or cerrar ends
            // main.
            try
            {
                IResultado resultado = statement.ejecutarConsulta( args[i] );
                String[] columnas = resultado.darNombreColumnas( );
                System.out.println( String.join( " | ", columnas ) );
                while( resultado.siguiente( ) )
                {
                    // The header array fixes the cell count, so every row prints as many cells as
                    // there are columns, read by position from 0.
                    String[] fila = new String[columnas.length];
                    for( int iColumna = 0; iColumna < columnas.length; iColumna++ )
                    {
                        fila[iColumna] = resultado.darValorColumna( iColumna );
                    }
                    System.out.println( String.join( " | ", fila ) );
                }
            }
            catch( MiniDBCException e )
            {
                System.out.println( "Error: " + e.getMessage( ) );
            }
        }
        // The statement is closed before its connection; the tests expect the connection's close
        // to write the base to the file, so operations are kept only if this runs, and a failed
        // save ends main with its MiniDBCException.
        statement.cerrar( );
        conexion.cerrar( );
    }
}

/*
 * Tests DriverOraculo only through the MiniDBC interfaces it hands out: driver, connection,
 * statement and result. Each test gets a fresh temporary folder, and setupEscenario gives it a
 * connection and statement on base.bin holding records 1 (Ana, 30) and 2 (Luis Pérez, 30). The
 * helpers conectar, leer and ejecutar turn an operation's rows into a line such as "1:Ana 2:Luis
 * Pérez", so one assertion checks both which records came back and their order. verificarFalla
 * covers operations that must be rejected, and testCerrar checks when the base reaches its file.
 */
package lanritia.cupi2.oraculodriver.mundo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import lanritia.cupi2.minidbc.mundo.IConexion;
import lanritia.cupi2.minidbc.mundo.IResultado;
import lanritia.cupi2.minidbc.mundo.IStatement;
import lanritia.cupi2.minidbc.mundo.MiniDBCException;
import lanritia.cupi2.minidbc.mundo.ParametrosInvalidosException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pruebas del driver oráculo a través de sus conexiones, statements y resultados
 */
public class DriverOraculoTest
{
    /**
     * La carpeta de los archivos de las bases de datos
     */
    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder( );

    /**
     * El driver probado
     */
    private DriverOraculo driver = new DriverOraculo( );

    /**
     * Una conexión a base.bin
     */
    private IConexion conexion;

    /**
     * Un statement de la conexión, sobre los registros 1 (Ana) y 2 (Luis Pérez)
     */
    private IStatement statement;

    /**
     * Crea la base con dos registros.
     * @throws Exception Error no esperado.
     */
    @Before
    public void setupEscenario( ) throws Exception
    {
        // base.bin does not exist yet in the new folder; testConectar expects a missing file to
        // give an empty base, so the two INSERTs start from nothing.
        conexion = conectar( "base.bin" );
        statement = conexion.crearStatement( );
        // The two INSERTs also check that keywords are accepted in any case and that a quoted
        // value keeps its inner space.
        statement.ejecutarConsulta( "INSERT LLAVE_PRIMARIA = 1, nombre = Ana, edad = 30" );
        statement.ejecutarConsulta( "insert LLAVE_PRIMARIA = 2, nombre = 'Luis Pérez', edad = 30" );
    }

    /**
     * Conecta el driver a un archivo de la carpeta.
     * @param pArchivo El nombre del archivo.
     * @return La conexión.
     * @throws MiniDBCException Error al conectar.
     */
    private IConexion conectar( String pArchivo ) throws MiniDBCException
    {
        Properties parametros = new Properties( );
        // Every name is resolved under the temporary root, so two calls with the same name reach
        // the same base file.
        parametros.setProperty( "archivo", new File( carpeta.getRoot( ), pArchivo ).getPath( ) );
        return driver.conectar( parametros );
    }

    /**
     * Lee las filas que quedan en un resultado.
     * @param pResultado El resultado.
     * @return Las filas como llave:nombre, separadas por espacios.
     * @throws MiniDBCException Error al leer.
     */
    private String leer( IResultado pResultado ) throws MiniDBCException
    {
        // Each row adds " key:nombre" and trim drops the leading space, so two rows give "1:Ana
        // 2:Luis Pérez" and no rows give "".
        String filas = "";
        while( pResultado.siguiente( ) )
        {
            // Column 0 is read by position and nombre by name, so both darValorColumna overloads
            // are used; testResultado expects column 0 to be LLAVE_PRIMARIA.
            filas += " " + pResultado.darValorColumna( 0 ) + ":" + pResultado.darValorColumna( "nombre" );
        }
        return filas.trim( );
    }

    /**
     * Ejecuta una operación con el statement.
     * @param pOperacion La operación MiniSQL.
     * @return Las filas del resultado.
     * @throws MiniDBCException Error al ejecutar.
     */
    private String ejecutar( String pOperacion ) throws MiniDBCException
    {
        // The tests expect INSERT, UPDATE and DELETE to give rows as well, listing the records
        // they touched.
        return leer( statement.ejecutarConsulta( pOperacion ) );
    }

    /**
     * Verifica que una operación falla con una MiniDBCException.
     * @param pOperacion La operación MiniSQL.
     */
    private void verificarFalla( String pOperacion )
    {
        // The lambda defers the call so that assertThrows runs it and catches the exception.
        assertThrows( MiniDBCException.class, ( ) -> statement.ejecutarConsulta( pOperacion ) );
    }

    /**
     * Conectar sin archivo falla; un archivo nuevo da una base vacía.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testConectar( ) throws Exception
    {
        // Without the "archivo" property the driver must refuse with ParametrosInvalidosException,
        // the MiniDBCException subtype for missing parameters.
        assertThrows( ParametrosInvalidosException.class, ( ) -> driver.conectar( new Properties( ) ) );
        assertEquals( 1, driver.darVersion( ) );
        // nueva.bin is never created, so SELECT on it must give no rows rather than fail.
        assertEquals( "", leer( conectar( "nueva.bin" ).crearStatement( ).ejecutarConsulta( "SELECT" ) ) );
    }

    /**
     * Solo el último cierre guarda la base, que una nueva conexión carga; una conexión cerrada falla. Si guardar falla,
     * la conexión sigue abierta y cerrarla otra vez guarda.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testCerrar( ) throws Exception
    {
        // Two connections share base.bin: closing the first must leave the file unwritten, and
        // only closing the second, the last one, writes it.
        IConexion otra = conectar( "base.bin" );
        conexion.cerrar( );
        assertFalse( new File( carpeta.getRoot( ), "base.bin" ).exists( ) );
        otra.cerrar( );
        // A new connection loads the saved file, and the records of setupEscenario come back in
        // insertion order.
        assertEquals( "1:Ana 2:Luis Pérez", leer( conectar( "base.bin" ).crearStatement( ).ejecutarConsulta( "SELECT" ) ) );
        // otra is already closed, so both a second cerrar and crearStatement must fail.
        assertThrows( MiniDBCException.class, otra::cerrar );
        assertThrows( MiniDBCException.class, otra::crearStatement );

        // The subfolder carpeta does not exist yet, so the save on close fails; the connection
        // must stay open, so that once the folder exists a second cerrar writes the file.
        IConexion sinCarpeta = conectar( "carpeta/base.bin" );
        sinCarpeta.crearStatement( ).ejecutarConsulta( "INSERT LLAVE_PRIMARIA = 3, nombre = Eva" );
        assertThrows( MiniDBCException.class, sinCarpeta::cerrar );
        carpeta.newFolder( "carpeta" );
        sinCarpeta.cerrar( );
        assertTrue( new File( carpeta.getRoot( ), "carpeta/base.bin" ).exists( ) );
    }

    /**
     * INSERT agrega el registro; sin llave o con una llave repetida falla y no cambia la base.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testInsert( ) throws Exception
    {
        // INSERT gives back the record it added.
        assertEquals( "3:Eva", ejecutar( "INSERT LLAVE_PRIMARIA = 3, nombre = Eva" ) );
        // A record without LLAVE_PRIMARIA, or with key 1 already taken, is rejected, and the
        // SELECT after it shows neither Sol was added.
        verificarFalla( "INSERT nombre = Sol" );
        verificarFalla( "INSERT LLAVE_PRIMARIA = 1, nombre = Sol" );
        assertEquals( "1:Ana 2:Luis Pérez 3:Eva", ejecutar( "SELECT" ) );
    }

    /**
     * SELECT da todos los registros o los del filtro; filtrar por un campo que nadie tiene falla.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testSelect( ) throws Exception
    {
        assertEquals( "1:Ana 2:Luis Pérez", ejecutar( "SELECT" ) );
        // The quotes keep the space in the filter value, and the lowercase keywords must be
        // accepted.
        assertEquals( "2:Luis Pérez", ejecutar( "select where nombre = 'Luis Pérez'" ) );
        // LLAVE_PRIMARIA filters on the record's key, which is checked as a column like any field.
        assertEquals( "1:Ana", ejecutar( "SELECT WHERE LLAVE_PRIMARIA = 1" ) );
        // No record has a color field, so the filter must fail instead of giving no rows.
        verificarFalla( "SELECT WHERE color = rojo" );
    }

    /**
     * UPDATE cambia los registros del filtro, o todos sin filtro.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testUpdate( ) throws Exception
    {
        assertEquals( "1:Eva", ejecutar( "UPDATE nombre = Eva WHERE LLAVE_PRIMARIA = 1" ) );
        // The test expects the updated record 1 to be listed after record 2.
        assertEquals( "2:Luis Pérez 1:Eva", ejecutar( "SELECT" ) );
        // Without WHERE every record changes, and the result keeps the order 2 then 1; both now
        // have edad 31, which the next SELECT matches.
        assertEquals( "2:Sol 1:Sol", ejecutar( "UPDATE nombre = Sol, edad = 31" ) );
        assertEquals( "2:Sol 1:Sol", ejecutar( "SELECT WHERE edad = 31" ) );
    }

    /**
     * DELETE borra los registros del filtro, o todos sin filtro.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testDelete( ) throws Exception
    {
        // DELETE gives the records it removed; without a filter it removes all that remain,
        // leaving SELECT empty.
        assertEquals( "1:Ana", ejecutar( "DELETE WHERE nombre = Ana" ) );
        assertEquals( "2:Luis Pérez", ejecutar( "SELECT" ) );
        assertEquals( "2:Luis Pérez", ejecutar( "DELETE" ) );
        assertEquals( "", ejecutar( "SELECT" ) );
    }

    /**
     * ejecutarUpdate ejecuta la operación; una operación mal formada o un statement cerrado fallan.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testStatement( ) throws Exception
    {
        // ejecutarUpdate returns nothing, so its effect is checked through the SELECT that
        // follows.
        statement.ejecutarUpdate( "DELETE WHERE LLAVE_PRIMARIA = 2" );
        assertEquals( "1:Ana", ejecutar( "SELECT" ) );
        // A WHERE without "= valor" and an INSERT with a WHERE are both malformed and must fail.
        verificarFalla( "SELECT WHERE nombre" );
        verificarFalla( "INSERT LLAVE_PRIMARIA = 3 WHERE nombre = Ana" );
        // Once closed, the statement must reject every operation.
        statement.cerrar( );
        verificarFalla( "SELECT" );
    }

    /**
     * Un resultado da sus columnas y se recorre, se lee por índice y por nombre y se reinicia.
     * @throws Exception Error no esperado.
     */
    @Test
    public void testResultado( ) throws Exception
    {
        // Both records have edad 30, so both match.
        IResultado resultado = statement.ejecutarConsulta( "SELECT WHERE edad = 30" );
        String[] columnas = resultado.darNombreColumnas( );
        // Sorting starts at position 1: the test expects LLAVE_PRIMARIA first and leaves the order
        // of the other fields open.
        Arrays.sort( columnas, 1, columnas.length );
        assertArrayEquals( new String[] { "LLAVE_PRIMARIA", "edad", "nombre" }, columnas );
        // Before the first siguiente there is no current row, so reading a value must fail.
        assertThrows( MiniDBCException.class, ( ) -> resultado.darValorColumna( 0 ) );
        assertEquals( "1:Ana 2:Luis Pérez", leer( resultado ) );
        // leer has consumed every row, so the position is past the end and not a valid row.
        assertFalse( resultado.esFilaValida( ) );
        // reiniciar goes back to before the first row, so the next siguiente lands on record 1
        // again.
        resultado.reiniciar( );
        assertTrue( resultado.siguiente( ) );
        // The name is given in lowercase, so column names must match without regard to case.
        assertEquals( "1", resultado.darValorColumna( "llave_primaria" ) );
    }
}

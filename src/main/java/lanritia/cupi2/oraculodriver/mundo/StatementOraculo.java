package lanritia.cupi2.oraculodriver.mundo;

import java.util.Iterator;
import java.util.Map;

import lanritia.cupi2.collections.lista.Lista;
import lanritia.cupi2.minidbc.mundo.AbstractStatement;
import lanritia.cupi2.minidbc.mundo.IResultado;
import lanritia.cupi2.minidbc.mundo.MiniDBCException;
import lanritia.cupi2.minidbc.mundo.parsers.DeleteMiniSql;
import lanritia.cupi2.minidbc.mundo.parsers.InsertMiniSql;
import lanritia.cupi2.minidbc.mundo.parsers.OperacionMiniSql;
import lanritia.cupi2.minidbc.mundo.parsers.ParserOperaciones;
import lanritia.cupi2.minidbc.mundo.parsers.SelectMiniSql;
import lanritia.cupi2.minidbc.mundo.parsers.UpdateMiniSql;
import lanritia.cupi2.oraculo.mundo.IBaseDatos;
import lanritia.cupi2.oraculo.mundo.Registro;
import lanritia.cupi2.oraculo.mundo.excepciones.CampoNoExisteException;
import lanritia.cupi2.oraculo.mundo.excepciones.RegistroExisteException;
import lanritia.cupi2.oraculo.mundo.excepciones.RegistroNoExisteException;

/**
 * Implementación de IStatement del oráculo
 */
public class StatementOraculo extends AbstractStatement
{
    /**
     * La base de datos asociada al statement
     */
    private IBaseDatos baseDatos;

    /**
     * Construye un nuevo statement asociado a una base de datos
     */
    public StatementOraculo( IBaseDatos pBaseDatos )
    {
        baseDatos = pBaseDatos;
    }

    /**
     * Cierra el statement <br> <b>pre:</b> el statement está abierto <br> <b>post:</b> el statement quedó cerrado.
     * @throws MiniDBCException El statement se encuentra cerrado
     */
    public void cerrar( ) throws MiniDBCException
    {
        verificarCerrado( );
        // Only this statement's reference is cleared; the base and the connection stay usable.
        baseDatos = null;
    }

    /**
     * Ejecuta una operación de modificación. <br> <b>pre:</b> El statement está abierto <br> <b>post:</b> se ejecutó la
     * operación.
     * @param operacion Operación a ejecutar. No puede ser null.
     * @throws MiniDBCException El statement está cerrado.
     */
    @Override
    public void ejecutarUpdate( String operacion ) throws MiniDBCException
    {
        // The result is discarded; any operation the parser accepts, including SELECT, runs here.
        ejecutarConsulta( operacion );
    }

    /**
     * Ejecuta una consulta o modificación. <br> <b>pre:</b> El statement está abierto <br> <b>post:</b> se ejecutó la
     * consulta o modificación.
     * @param consulta Consulta o modificación a ejecutar. No puede ser null.
     * @return Resultado de la consulta
     * @throws MiniDBCException El statement está cerrado.
     */
    public IResultado ejecutarConsulta( String consulta ) throws MiniDBCException
    {
        verificarCerrado( );

        OperacionMiniSql operMiniSql = ParserOperaciones.parsear( consulta );
        if( "SELECT".equals( operMiniSql.darOperacion( ) ) )
        {
            return ejecutarSelect( (SelectMiniSql) operMiniSql );
        }
        else if( "INSERT".equals( operMiniSql.darOperacion( ) ) )
        {
            return ejecutarInsert( (InsertMiniSql) operMiniSql );
        }
        else if( "DELETE".equals( operMiniSql.darOperacion( ) ) )
        {
            return ejecutarDelete( (DeleteMiniSql) operMiniSql );
        }
        else
        {
            // Any operation name other than SELECT, INSERT or DELETE is handled as UPDATE.
            return ejecutarUpdate( (UpdateMiniSql) operMiniSql );
        }
    }

    /**
     * Ejecuta una operación UPDATE
     * @param sql la información de la operación
     * @return resultado de ejecutar el UPDATE
     * @throws MiniDBCException Error al ejecutar el UPDATE
     */
    private IResultado ejecutarUpdate( UpdateMiniSql sql ) throws MiniDBCException
    {
        Lista<Registro> registros;
        // Without a filter, every record in the base is updated.
        if( sql.tieneFiltro( ) )
        {
            try
            {
                registros = baseDatos.buscarRegistros( sql.darCampoFiltro( ), sql.darValorFiltro( ) );
            }
            catch( CampoNoExisteException e )
            {
                throw new MiniDBCException( e.getMessage( ), e );
            }
        }
        else
        {
            registros = baseDatos.darRegistros( );
        }

        for( int iRegistro = 0; iRegistro < registros.darLongitud( ); iRegistro++ )
        {
            Registro registro = registros.darElemento( iRegistro );

            // A fresh iterator is created for each record, so each record receives every assigned
            // value.
            Iterator<Map.Entry<Object, Object>> valores = sql.darValores( ).entrySet( ).iterator( );
            while( valores.hasNext( ) )
            {
                Map.Entry<Object, Object> entrada = valores.next( );

                // Keys and values must be Strings. A LLAVE_PRIMARIA entry here becomes an ordinary
                // property; the record's key from darLlavePrimaria does not change.
                registro.setProperty( (String) entrada.getKey( ), (String) entrada.getValue( ) );
            }
        }

        // Se reemplaza cada registro en la base de datos para que queden guardados los cambios
        int iRegistro = 0;
        while( iRegistro < registros.darLongitud( ) )
        {
            Registro registro = registros.darElemento( iRegistro );
            try
            {
                // The record is removed before being added back under the same key; adding while
                // the old record is still there would raise RegistroExisteException.
                baseDatos.eliminarRegistro( registro.darLlavePrimaria( ) );
                baseDatos.agregarRegistro( registro );
                // The index advances only on success; a failure throws with earlier records
                // already replaced, so the update is not all-or-nothing.
                iRegistro++;
            }
            catch( RegistroNoExisteException e )
            {
                throw new MiniDBCException( e.getMessage( ), e );
            }
            catch( RegistroExisteException e )
            {
                throw new MiniDBCException( e.getMessage( ), e );
            }
        }

        // The result lists the affected records with their new values.
        return new ResultadoOraculo( registros );
    }

    /**
     * Ejecuta una operación DELETE
     * @param sql la información de la operación
     * @return resultado de ejecutar el DELETE
     * @throws MiniDBCException Error al ejecutar el DELETE
     */
    private IResultado ejecutarDelete( DeleteMiniSql sql ) throws MiniDBCException
    {
        Lista<Registro> registros;
        if( sql.tieneFiltro( ) )
        {
            try
            {
                registros = baseDatos.buscarRegistros( sql.darCampoFiltro( ), sql.darValorFiltro( ) );
            }
            catch( CampoNoExisteException e )
            {
                throw new MiniDBCException( e.getMessage( ), e );
            }
        }
        else
        {
            // Without a filter, every record is deleted.
            registros = baseDatos.darRegistros( );
        }

        int iRegistro = 0;
        while( iRegistro < registros.darLongitud( ) )
        {
            Registro registro = registros.darElemento( iRegistro );
            try
            {
                baseDatos.eliminarRegistro( registro.darLlavePrimaria( ) );
                // A failure throws with earlier records already removed.
                iRegistro++;
            }
            catch( RegistroNoExisteException e )
            {
                throw new MiniDBCException( e.getMessage( ), e );
            }
        }

        // The result holds the deleted records.
        return new ResultadoOraculo( registros );
    }

    /**
     * Ejecuta una operación INSERT
     * @param sql la información de la operación
     * @return resultado de ejecutar el INSERT
     * @throws MiniDBCException Error al ejecutar el INSERT
     */
    private IResultado ejecutarInsert( InsertMiniSql sql ) throws MiniDBCException
    {
        // Removing the key from the value map keeps it from being stored again as an ordinary
        // field; this changes the map held by sql.
        String llave = (String) sql.darValores( ).remove( "LLAVE_PRIMARIA" );
        // This is checked before anything is added, so a missing key leaves the base unchanged.
        if( llave == null )
        {
            throw new MiniDBCException( "Debe definir una llave primaria (LLAVE_PRIMARIA)" );
        }
        Registro registro = new Registro( llave );
        registro.putAll( sql.darValores( ) );

        try
        {
            baseDatos.agregarRegistro( registro );
        }
        catch( RegistroExisteException e )
        {
            throw new MiniDBCException( e.getMessage( ), e );
        }

        // The result holds only the inserted record.
        Lista<Registro> registros = new Lista<Registro>( );
        registros.agregar( registro );

        return new ResultadoOraculo( registros );
    }

    /**
     * Ejecuta una operación SELECT
     * @param sql la información de la operación
     * @return resultado de ejecutar el SELECT
     * @throws MiniDBCException Error al ejecutar el SELECT
     */
    private IResultado ejecutarSelect( SelectMiniSql sql ) throws MiniDBCException
    {
        Lista<Registro> registros;
        if( sql.tieneFiltro( ) )
        {
            try
            {
                registros = baseDatos.buscarRegistros( sql.darCampoFiltro( ), sql.darValorFiltro( ) );
            }
            catch( CampoNoExisteException e )
            {
                throw new MiniDBCException( e.getMessage( ), e );
            }
        }
        else
        {
            // Without a filter, all records are returned.
            registros = baseDatos.darRegistros( );
        }

        return new ResultadoOraculo( registros );
    }

    /**
     * Verifica si el statement está cerrado.
     * @throws MiniDBCException El statement se encuentra cerrado
     */
    private void verificarCerrado( ) throws MiniDBCException
    {
        // A null base is the only mark of a closed statement; cerrar sets it.
        if( baseDatos == null )
        {
            throw new MiniDBCException( "El statement se encuentra cerrado" );
        }
    }
}

package lanritia.cupi2.oraculodriver.mundo;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

import lanritia.cupi2.minidbc.mundo.IConexion;
import lanritia.cupi2.minidbc.mundo.IDriver;
import lanritia.cupi2.minidbc.mundo.MiniDBCException;
import lanritia.cupi2.minidbc.mundo.ParametrosInvalidosException;
import lanritia.cupi2.oraculo.mundo.BaseDatos;
import lanritia.cupi2.oraculo.mundo.IBaseDatos;
import lanritia.cupi2.oraculo.mundo.excepciones.PersistenciaException;

/**
 * Implementación de IDriver para el oráculo
 */
public class DriverOraculo implements IDriver
{
    /**
     * Las bases de datos manejadas. Se hace un mapeo desde el nombre del archivo en minúsculas hasta una instancia de
     * RegistroBaseDatos.
     */
    private HashMap<String, RegistroBaseDatos> basesDatos;

    /**
     * Construye el driver
     */
    public DriverOraculo( )
    {
        basesDatos = new HashMap<String, RegistroBaseDatos>( );
    }

    /**
     * Obtiene la versión mayor de este driver. <br> <b>post:</b> se ha devuelto la versión mayor de este driver.
     * @return Versión mayor de este driver.
     */
    public int darVersion( )
    {
        return 1;
    }

    /**
     * Obtiene la versión menor de este driver. <br> <b>post:</b> se ha devuelto la versión menor de este driver.
     * @return Versión menor de este driver.
     */
    public int darRevision( )
    {
        return 0;
    }

    /**
     * Crea una conexión. <br> <b>post:</b> se ha creado una nueva conexión.
     * @param parametros Es la lista de parametros usada para crear la conexión. No puede ser null.
     * @return La conexión que se creó.
     * @throws MiniDBCException El driver encontró un problema.
     * @throws ParametrosInvalidosException El driver necesita parámetros adicionales.
     */
    public IConexion conectar( Properties parametros ) throws ParametrosInvalidosException, MiniDBCException
    {
        String archivo = parametros.getProperty( "archivo" );
        if( archivo == null )
        {
            throw new ParametrosInvalidosException( "El driver oraculo necesita la propiedad 'archivo'" );
        }

        // Keys are lowercased, so paths that differ only in case share one in-memory base and one
        // connection count.
        RegistroBaseDatos registro = basesDatos.get( archivo.toLowerCase( ) );
        if( registro == null )
        {
            IBaseDatos basedatos = new BaseDatos( );
            File fArchivo = new File( archivo );
            // A missing file gives an empty base; nothing is written to disk until the last
            // connection closes.
            if( fArchivo.exists( ) )
            {
                try
                {
                    basedatos.cargar( archivo );
                }
                catch( PersistenciaException e )
                {
                    // Nothing has been registered yet, so a failed load leaves the map and the
                    // counts unchanged.
                    throw new MiniDBCException( "Error al cargar la base de datos del archivo", e );
                }
            }

            registro = new RegistroBaseDatos( basedatos );
            basesDatos.put( archivo.toLowerCase( ), registro );
        }

        // The count goes up before the connection exists; each conectar call adds exactly one.
        registro.agregarConexion( );

        // The path is passed as given, not lowercased, so the save on the last close uses the
        // spelling of whichever connection closes last.
        return new ConexionOraculo( this, registro.darBaseDatos( ), archivo );
    }

    /**
     * Cierra una conexión. Quita la conexión manejada. Si es la última conexión, serializa la base de datos y la borra
     * en memoria. <br> <b>pre:</b> La conexión está abierta. <br> <b>post:</b> se ha cerrado la conexión
     * @param archivo Archivo al cual está ligado la base de datos. No puede ser null.
     * @throws MiniDBCException La conexión está cerrada
     */
    protected void cerrarConexion( String archivo ) throws MiniDBCException
    {
        RegistroBaseDatos registro = basesDatos.get( archivo.toLowerCase( ) );
        if( registro == null )
        {
            throw new MiniDBCException( "Error al cerrar la conexión: La conexión ya estaba cerrara" );
        }

        int cont = registro.cerrarConexion( );

        // Only the last close saves and unloads. With two connections, the first close leaves 1
        // and saves nothing; the second reaches 0, saves, and removes the entry.
        if( cont == 0 )
        {
            try
            {
                registro.darBaseDatos( ).guardar( archivo );
            }
            catch( PersistenciaException e )
            {
                // The entry is not removed when saving fails and the connection, still open, counts
                // again, so closing it once more retries the save.
                registro.agregarConexion( );
                throw new MiniDBCException( "Error al guardar la base de datos", e );
            }
            basesDatos.remove( archivo.toLowerCase( ) );
        }
    }
}

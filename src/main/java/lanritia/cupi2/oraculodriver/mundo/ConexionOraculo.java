package lanritia.cupi2.oraculodriver.mundo;

import lanritia.cupi2.minidbc.mundo.IConexion;
import lanritia.cupi2.minidbc.mundo.IStatement;
import lanritia.cupi2.minidbc.mundo.MiniDBCException;
import lanritia.cupi2.oraculo.mundo.IBaseDatos;

/**
 * Implementación de IConexion del oráculo
 */
public class ConexionOraculo implements IConexion
{
    /**
     * El driver asociado
     */
    private DriverOraculo driver;

    /**
     * La base de datos asociada
     */
    private IBaseDatos basedatos;

    /**
     * El archivo asociado a la base de datos
     */
    private String archivo;

    /**
     * Constructor. <br> <b>post: </b> Construye la conexión oráculo.
     * @param pDriver El driver asociado. pDriver != null.
     * @param pBasedatos La base de datos asociada. pBasedatos != null.
     * @param pArchivo El archivo asociado a la base de datos. pArchivo != null.
     */
    public ConexionOraculo( DriverOraculo pDriver, IBaseDatos pBasedatos, String pArchivo )
    {
        driver = pDriver;
        basedatos = pBasedatos;
        archivo = pArchivo;
    }

    /**
     * Cierra la conexión <br> <b>pre:</b> la conexión está abierta <br> <b>post:</b> la conexión quedó cerrada.
     * @throws MiniDBCException Se perdieron los datos de la base de datos
     */
    public void cerrar( ) throws MiniDBCException
    {
        // A second close throws here, so the driver's connection count is decremented only once
        // per connection.
        verificarCerrada( );
        driver.cerrarConexion( archivo );
        // This is cleared only after the driver returns; if saving fails, the field stays set and
        // the connection still counts as open.
        basedatos = null;
    }

    /**
     * Crea y retorna un statement asociado a esta conexión <br> <b>pre:</b> la conexión está abierta <br> <b>post:</b>
     * se ha retornado el statement.
     * @return Statement creado
     * @throws MiniDBCException La conexión se encuentra cerrada
     */
    public IStatement crearStatement( ) throws MiniDBCException
    {
        verificarCerrada( );
        // The statement keeps its own reference to the base, so closing this connection does not
        // close statements already created.
        return new StatementOraculo( basedatos );
    }

    /**
     * Verifica si la conexión está cerrada.
     * @throws MiniDBCException La conexión se encuentra cerrada
     */
    private void verificarCerrada( ) throws MiniDBCException
    {
        // A null base is the only mark of a closed connection.
        if( basedatos == null )
        {
            throw new MiniDBCException( "La conexión se encuentra cerrada" );
        }
    }
}

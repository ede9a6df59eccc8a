// Stand-in for the MiniDBC API (outside code): a connection that a driver gives.
package lanritia.cupi2.minidbc.mundo;

/**
 * Conexión de MiniDBC
 */
public interface IConexion
{
    /**
     * Cierra la conexión.
     * @throws MiniDBCException La conexión no se pudo cerrar.
     */
    void cerrar( ) throws MiniDBCException;

    /**
     * Crea un statement asociado a esta conexión.
     * @return Statement creado.
     * @throws MiniDBCException La conexión se encuentra cerrada.
     */
    IStatement crearStatement( ) throws MiniDBCException;
}

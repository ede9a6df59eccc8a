// Stand-in for the MiniDBC API (outside code): the interface that a MiniDBC driver implements.
package lanritia.cupi2.minidbc.mundo;

import java.util.Properties;

/**
 * Driver de MiniDBC
 */
public interface IDriver
{
    /**
     * Obtiene la versión mayor del driver.
     * @return Versión mayor del driver.
     */
    int darVersion( );

    /**
     * Obtiene la versión menor del driver.
     * @return Versión menor del driver.
     */
    int darRevision( );

    /**
     * Crea una conexión.
     * @param parametros Los parámetros de la conexión. No puede ser null.
     * @return La conexión que se creó.
     * @throws ParametrosInvalidosException El driver necesita parámetros adicionales.
     * @throws MiniDBCException El driver encontró un problema.
     */
    IConexion conectar( Properties parametros ) throws ParametrosInvalidosException, MiniDBCException;
}

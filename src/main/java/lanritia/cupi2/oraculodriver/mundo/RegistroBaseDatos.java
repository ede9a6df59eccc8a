package lanritia.cupi2.oraculodriver.mundo;

import lanritia.cupi2.oraculo.mundo.IBaseDatos;

/**
 * Esta clase maneja las bases de datos cargadas en memoria y el número de conexiones de este driver que las tienen
 * asociadas.
 */
public class RegistroBaseDatos
{
    /**
     * La base de datos cargada en memoria
     */
    private IBaseDatos baseDatos;

    /**
     * El número de conexiones de este driver que tienen esta base de datos asociada
     */
    private int cantidadConexiones;

    /**
     * Construye un nuevo registro de base de datos con una base de datos cargada en memoria. <br> <b>post:</b> la base
     * de datos fue inicializada.
     * @param pBaseDatos La base de datos cargada en memoria
     */
    public RegistroBaseDatos( IBaseDatos pBaseDatos )
    {
        baseDatos = pBaseDatos;
        // The count starts at 0; the driver calls agregarConexion right after creating the record,
        // so the first connection makes it 1.
        cantidadConexiones = 0;
    }

    /**
     * Obtiene la base de datos asociada a este registro
     * @return la base de datos
     */
    public IBaseDatos darBaseDatos( )
    {
        return baseDatos;
    }

    /**
     * Agrega una nueva conexión a esta base de datos. <br> <b>post:</b> El contador de conexiones fue actualizado.
     */
    public void agregarConexion( )
    {
        cantidadConexiones++;
    }

    /**
     * Cierra una conexión asociada a esta base de datos. <br> <b>post:</b> El contador de conexiones fue actualizado.
     * @return El número de conexiones restantes
     */
    public int cerrarConexion( )
    {
        // There is no lower bound, so more closes than adds go below zero. The driver treats a
        // return of 0 as the last connection.
        cantidadConexiones--;
        return cantidadConexiones;
    }
}

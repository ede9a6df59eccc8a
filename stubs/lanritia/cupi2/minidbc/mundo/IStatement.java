// Stand-in for the MiniDBC API (outside code): a statement that runs MiniSQL operations.
package lanritia.cupi2.minidbc.mundo;

/**
 * Statement de MiniDBC
 */
public interface IStatement
{
    /**
     * Cierra el statement.
     * @throws MiniDBCException El statement se encuentra cerrado.
     */
    void cerrar( ) throws MiniDBCException;

    /**
     * Ejecuta una consulta o modificación.
     * @param consulta Operación MiniSQL. No puede ser null.
     * @return Resultado de la operación.
     * @throws MiniDBCException La operación no se pudo ejecutar.
     */
    IResultado ejecutarConsulta( String consulta ) throws MiniDBCException;

    /**
     * Ejecuta una operación de modificación.
     * @param operacion Operación MiniSQL. No puede ser null.
     * @throws MiniDBCException La operación no se pudo ejecutar.
     */
    void ejecutarUpdate( String operacion ) throws MiniDBCException;
}

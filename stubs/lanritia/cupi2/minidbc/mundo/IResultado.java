// Stand-in for the MiniDBC API (outside code): the rows that an operation gives.
package lanritia.cupi2.minidbc.mundo;

/**
 * Resultado de MiniDBC
 */
public interface IResultado
{
    /**
     * Vuelve a ubicar el resultado antes de la primera fila.
     * @throws MiniDBCException El resultado está cerrado.
     */
    void reiniciar( ) throws MiniDBCException;

    /**
     * Avanza a la siguiente fila.
     * @return true si hay fila, false al final.
     * @throws MiniDBCException El resultado está cerrado.
     */
    boolean siguiente( ) throws MiniDBCException;

    /**
     * Indica si la posición actual es una fila.
     * @return true si la fila existe.
     * @throws MiniDBCException El resultado está cerrado.
     */
    boolean esFilaValida( ) throws MiniDBCException;

    /**
     * Obtiene el valor de una columna de la fila actual.
     * @param offsetColumna Posición de la columna, desde 0.
     * @return El valor de la columna.
     * @throws MiniDBCException La fila actual no es válida.
     */
    String darValorColumna( int offsetColumna ) throws MiniDBCException;

    /**
     * Obtiene el valor de una columna de la fila actual.
     * @param nombreColumna Nombre de la columna. No puede ser null.
     * @return El valor de la columna.
     * @throws MiniDBCException La fila actual no es válida.
     */
    String darValorColumna( String nombreColumna ) throws MiniDBCException;

    /**
     * Obtiene los nombres de las columnas.
     * @return Los nombres de las columnas.
     */
    String[] darNombreColumnas( );
}

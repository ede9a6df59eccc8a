// Stand-in for the MiniSQL parser of MiniDBC (outside code): a parsed operation, its values and its filter.
package lanritia.cupi2.minidbc.mundo.parsers;

import java.util.Properties;

/**
 * Operación MiniSQL reconocida por el parser
 */
public abstract class OperacionMiniSql
{
    /**
     * El nombre de la operación: SELECT, INSERT, UPDATE o DELETE
     */
    private String operacion;

    /**
     * Los valores asignados, desde el nombre del campo
     */
    private Properties valores;

    /**
     * El campo del filtro WHERE, null si no hay filtro
     */
    private String campoFiltro;

    /**
     * El valor del filtro WHERE
     */
    private String valorFiltro;

    /**
     * Construye una operación sin valores ni filtro.
     * @param pOperacion El nombre de la operación.
     */
    protected OperacionMiniSql( String pOperacion )
    {
        operacion = pOperacion;
        valores = new Properties( );
    }

    /**
     * Obtiene el nombre de la operación.
     * @return SELECT, INSERT, UPDATE o DELETE.
     */
    public String darOperacion( )
    {
        return operacion;
    }

    /**
     * Obtiene los valores asignados.
     * @return Los valores, desde el nombre del campo.
     */
    public Properties darValores( )
    {
        return valores;
    }

    /**
     * Indica si la operación tiene filtro WHERE.
     * @return true si tiene filtro.
     */
    public boolean tieneFiltro( )
    {
        return campoFiltro != null;
    }

    /**
     * Obtiene el campo del filtro.
     * @return El campo del filtro.
     */
    public String darCampoFiltro( )
    {
        return campoFiltro;
    }

    /**
     * Obtiene el valor del filtro.
     * @return El valor del filtro.
     */
    public String darValorFiltro( )
    {
        return valorFiltro;
    }

    /**
     * Define el filtro WHERE.
     * @param pCampo El campo del filtro.
     * @param pValor El valor del filtro.
     */
    void filtrar( String pCampo, String pValor )
    {
        campoFiltro = pCampo;
        valorFiltro = pValor;
    }
}

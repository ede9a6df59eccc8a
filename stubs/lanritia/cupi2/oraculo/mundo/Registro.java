// Stand-in for the Oráculo base (outside code): a record, a key and its fields as properties.
package lanritia.cupi2.oraculo.mundo;

import java.util.Properties;

/**
 * Registro de la base de datos: sus campos son sus propiedades
 */
public class Registro extends Properties
{
    /**
     * La llave primaria del registro
     */
    private String llavePrimaria;

    /**
     * Construye un registro sin campos.
     * @param pLlave La llave primaria. pLlave != null.
     */
    public Registro( String pLlave )
    {
        llavePrimaria = pLlave;
    }

    /**
     * Obtiene la llave primaria del registro.
     * @return La llave primaria.
     */
    public String darLlavePrimaria( )
    {
        return llavePrimaria;
    }
}

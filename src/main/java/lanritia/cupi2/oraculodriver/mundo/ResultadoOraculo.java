package lanritia.cupi2.oraculodriver.mundo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import lanritia.cupi2.collections.lista.Lista;
import lanritia.cupi2.minidbc.mundo.IResultado;
import lanritia.cupi2.minidbc.mundo.MiniDBCException;
import lanritia.cupi2.oraculo.mundo.Registro;

/**
 * Implementación del resultado
 */
public class ResultadoOraculo implements IResultado
{
    /**
     * Los registros asociados
     */
    private Lista<Registro> registros;

    /**
     * Los campos asociados. El campo con índice 0 es el campo "LLAVE_PRIMARIA". Los demás índices son campos de los
     * registros
     */
    private List<String> campos;

    /**
     * La posición actual del iterador de los registros. -1 indica que no se ha iterado o se reinició.
     */
    private int posicion;

    /**
     * Construye un nuevo resultado
     * @param pRegistros Los registros que hacen parte del resultado. pRegistros != null.
     */
    public ResultadoOraculo( Lista<Registro> pRegistros )
    {
        registros = pRegistros;
        campos = new ArrayList<String>( );
        // Index 0 is always the key, so darValorColumna(0) returns darLlavePrimaria.
        campos.add( "LLAVE_PRIMARIA" );
        // An empty result has only the LLAVE_PRIMARIA column.
        if( registros.darLongitud( ) > 0 )
        {
            // Column names come from the first record only, in its key enumeration order; fields
            // present only in later records get no column index.
            Enumeration<Object> columnas = registros.darElemento( 0 ).keys( );
            while( columnas.hasMoreElements( ) )
            {
                String campo = (String) columnas.nextElement( );
                campos.add( campo );
            }
        }

        // The position starts before the first row, so siguiente must be called once before any
        // value can be read.
        posicion = -1;
    }

    /**
     * Reinicia el resultado.
     * @throws MiniDBCException El statement se encuentra cerrado.
     */
    public void reiniciar( ) throws MiniDBCException
    {
        posicion = -1;
    }

    /**
     * Hace que el resultado se posicione sobre la siguiente fila.
     * @return true si se pudo mover a la siguiente fila. false Si se ha llegado al final de las filas.
     * @throws MiniDBCException El resutlado está cerrado o ocurrió un error al consultar el driver.
     */
    public boolean siguiente( ) throws MiniDBCException
    {
        // The position keeps growing past the end. With 2 records, calls return true, true, false,
        // and every later call returns false.
        posicion++;
        return esFilaValida( );
    }

    /**
     * Indica si la posición actual del resultado apunta a una fila de datos válida.
     * @return true en caso en que la fila existe, false en cualquier otro caso. Si la posición no ha sido inicializada,
     * retorna false.
     * @throws MiniDBCException El resutlado está cerrado.
     */
    public boolean esFilaValida( ) throws MiniDBCException
    {
        return posicion > -1 && posicion < registros.darLongitud( );
    }

    /**
     * Obtiene el valor de una columna de la fila actual.
     * @param offsetColumna offset de la columna. Los campos empiezan en la posición 0 y el campo 0 es la llave
     * primaria. offsetColumna >= 0.
     * @return El valor de la columna.
     * @throws MiniDBCException El resutlado está cerrado o ocurrió un error al consultar el driver.
     */
    public String darValorColumna( int offsetColumna ) throws MiniDBCException
    {
        // An offset past the known columns throws IndexOutOfBoundsException from List.get, not
        // MiniDBCException.
        return darValorColumna( campos.get( offsetColumna ) );
    }

    /**
     * Obtiene el valor de una columna de la fila actual.
     * @param nombreColumna nombre de la columna. nombreColumna != null.
     * @return El valor de la columna.
     * @throws MiniDBCException El resutlado está cerrado o ocurrió un error al consultar el driver.
     */
    public String darValorColumna( String nombreColumna ) throws MiniDBCException
    {
        if( !esFilaValida( ) )
        {
            throw new MiniDBCException( "La fila actual no es válida" );
        }

        // Only the key name is matched ignoring case; other names go to getProperty as given and
        // yield null when this record lacks the field.
        if( "LLAVE_PRIMARIA".equalsIgnoreCase( nombreColumna ) )
        {
            return registros.darElemento( posicion ).darLlavePrimaria( );
        }
        else
        {
            return registros.darElemento( posicion ).getProperty( nombreColumna );
        }

    }

    /**
     * Obtiene el nombre de las columnas en el resultado
     * @return los nombres de las columnas. Nunca puede ser null
     */
    public String[] darNombreColumnas( )
    {
        String[] columnas = new String[campos.size( )];
        return campos.toArray( columnas );
    }
}

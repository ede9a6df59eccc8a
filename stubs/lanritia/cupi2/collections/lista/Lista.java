// Stand-in for the collections' Lista (outside code): a list handed on to java.util.ArrayList.
package lanritia.cupi2.collections.lista;

import java.util.ArrayList;

/**
 * Lista de elementos
 * @param <T> Tipo de los elementos
 */
public class Lista<T> extends ArrayList<T>
{
    /**
     * Agrega un elemento al final de la lista.
     * @param pElemento Elemento a agregar.
     */
    public void agregar( T pElemento )
    {
        add( pElemento );
    }

    /**
     * Obtiene un elemento de la lista.
     * @param pPosicion Posición del elemento, desde 0.
     * @return El elemento.
     */
    public T darElemento( int pPosicion )
    {
        return get( pPosicion );
    }

    /**
     * Obtiene la longitud de la lista.
     * @return El número de elementos.
     */
    public int darLongitud( )
    {
        return size( );
    }
}

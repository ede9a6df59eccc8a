// Stand-in for the Oráculo base (outside code): the records in memory, serialised to a file.
package lanritia.cupi2.oraculo.mundo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashMap;

import lanritia.cupi2.collections.lista.Lista;
import lanritia.cupi2.oraculo.mundo.excepciones.CampoNoExisteException;
import lanritia.cupi2.oraculo.mundo.excepciones.PersistenciaException;
import lanritia.cupi2.oraculo.mundo.excepciones.RegistroExisteException;
import lanritia.cupi2.oraculo.mundo.excepciones.RegistroNoExisteException;

/**
 * Base de datos del oráculo en memoria
 */
public class BaseDatos implements IBaseDatos
{
    /**
     * Los registros, desde su llave primaria
     */
    private LinkedHashMap<String, Registro> registros;

    /**
     * Construye una base de datos vacía.
     */
    public BaseDatos( )
    {
        registros = new LinkedHashMap<String, Registro>( );
    }

    /**
     * Agrega un registro.
     * @param pRegistro El registro. pRegistro != null.
     * @throws RegistroExisteException Ya hay un registro con esa llave.
     */
    public void agregarRegistro( Registro pRegistro ) throws RegistroExisteException
    {
        if( registros.containsKey( pRegistro.darLlavePrimaria( ) ) )
        {
            throw new RegistroExisteException( "Ya existe un registro con la llave " + pRegistro.darLlavePrimaria( ) );
        }
        registros.put( pRegistro.darLlavePrimaria( ), pRegistro );
    }

    /**
     * Elimina un registro.
     * @param pLlave La llave del registro.
     * @throws RegistroNoExisteException No hay un registro con esa llave.
     */
    public void eliminarRegistro( String pLlave ) throws RegistroNoExisteException
    {
        if( registros.remove( pLlave ) == null )
        {
            throw new RegistroNoExisteException( "No existe un registro con la llave " + pLlave );
        }
    }

    /**
     * Obtiene todos los registros.
     * @return Una lista nueva con los registros.
     */
    public Lista<Registro> darRegistros( )
    {
        Lista<Registro> lista = new Lista<Registro>( );
        lista.addAll( registros.values( ) );
        return lista;
    }

    /**
     * Busca los registros cuyo campo tiene un valor. El campo LLAVE_PRIMARIA es la llave.
     * @param pCampo El campo.
     * @param pValor El valor buscado.
     * @return Una lista nueva con los registros encontrados.
     * @throws CampoNoExisteException Ningún registro tiene ese campo.
     */
    public Lista<Registro> buscarRegistros( String pCampo, String pValor ) throws CampoNoExisteException
    {
        boolean esLlave = "LLAVE_PRIMARIA".equalsIgnoreCase( pCampo );
        boolean existeCampo = esLlave;
        Lista<Registro> encontrados = new Lista<Registro>( );
        for( Registro actual : registros.values( ) )
        {
            String valorCampo = esLlave ? actual.darLlavePrimaria( ) : actual.getProperty( pCampo );
            existeCampo = existeCampo || valorCampo != null;
            if( pValor.equals( valorCampo ) )
            {
                encontrados.agregar( actual );
            }
        }
        if( !existeCampo )
        {
            throw new CampoNoExisteException( "Ningún registro tiene el campo " + pCampo );
        }
        return encontrados;
    }

    /**
     * Guarda todos los registros en un archivo.
     * @param pArchivo El archivo.
     * @throws PersistenciaException No se pudo escribir el archivo.
     */
    public void guardar( String pArchivo ) throws PersistenciaException
    {
        try( ObjectOutputStream salida = new ObjectOutputStream( new FileOutputStream( pArchivo ) ) )
        {
            salida.writeObject( registros );
        }
        catch( IOException e )
        {
            throw new PersistenciaException( "No se pudo guardar la base de datos en " + pArchivo + ": " + e.getMessage( ) );
        }
    }

    /**
     * Carga los registros guardados en un archivo.
     * @param pArchivo El archivo.
     * @throws PersistenciaException No se pudo leer el archivo o no tiene una base guardada.
     */
    @SuppressWarnings( "unchecked" )
    public void cargar( String pArchivo ) throws PersistenciaException
    {
        try( ObjectInputStream entrada = new ObjectInputStream( new FileInputStream( pArchivo ) ) )
        {
            registros = (LinkedHashMap<String, Registro>) entrada.readObject( );
        }
        catch( IOException | ClassNotFoundException | ClassCastException e )
        {
            throw new PersistenciaException( "No se pudo cargar la base de datos de " + pArchivo + ": " + e.getMessage( ) );
        }
    }
}

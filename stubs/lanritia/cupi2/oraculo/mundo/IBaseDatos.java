// Stand-in for the Oráculo base (outside code): the base that the driver opens.
package lanritia.cupi2.oraculo.mundo;

import lanritia.cupi2.collections.lista.Lista;
import lanritia.cupi2.oraculo.mundo.excepciones.CampoNoExisteException;
import lanritia.cupi2.oraculo.mundo.excepciones.PersistenciaException;
import lanritia.cupi2.oraculo.mundo.excepciones.RegistroExisteException;
import lanritia.cupi2.oraculo.mundo.excepciones.RegistroNoExisteException;

/**
 * Base de datos del oráculo
 */
public interface IBaseDatos
{
    /**
     * Agrega un registro.
     * @param pRegistro El registro. pRegistro != null.
     * @throws RegistroExisteException Ya hay un registro con esa llave.
     */
    void agregarRegistro( Registro pRegistro ) throws RegistroExisteException;

    /**
     * Elimina un registro.
     * @param pLlave La llave del registro.
     * @throws RegistroNoExisteException No hay un registro con esa llave.
     */
    void eliminarRegistro( String pLlave ) throws RegistroNoExisteException;

    /**
     * Obtiene todos los registros.
     * @return Una lista nueva con los registros.
     */
    Lista<Registro> darRegistros( );

    /**
     * Busca los registros cuyo campo tiene un valor. El campo LLAVE_PRIMARIA es la llave.
     * @param pCampo El campo.
     * @param pValor El valor buscado.
     * @return Una lista nueva con los registros encontrados.
     * @throws CampoNoExisteException Ningún registro tiene ese campo.
     */
    Lista<Registro> buscarRegistros( String pCampo, String pValor ) throws CampoNoExisteException;

    /**
     * Guarda todos los registros en un archivo.
     * @param pArchivo El archivo.
     * @throws PersistenciaException No se pudo escribir el archivo.
     */
    void guardar( String pArchivo ) throws PersistenciaException;

    /**
     * Carga los registros guardados en un archivo.
     * @param pArchivo El archivo.
     * @throws PersistenciaException No se pudo leer el archivo o no tiene una base guardada.
     */
    void cargar( String pArchivo ) throws PersistenciaException;
}

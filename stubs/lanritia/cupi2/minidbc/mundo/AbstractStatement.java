// Stand-in for the MiniDBC API (outside code): the base class of a driver's statements.
package lanritia.cupi2.minidbc.mundo;

/**
 * Clase base de los statements de MiniDBC
 */
public abstract class AbstractStatement implements IStatement
{
}

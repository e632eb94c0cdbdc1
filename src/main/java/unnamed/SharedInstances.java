/*
 * Keeps one DefaultFormat and one DefaultSerializer built with 4, both created when the class
 * loads.
 */
package unnamed;

public abstract class SharedInstances
{
    
    public static final DefaultFormat defaultFormat = new DefaultFormat();
    public static final DefaultSerializer defaultSerializer = new DefaultSerializer(4);

}

/*
 * Two XML versions, each holding its version string in value.
 */
package unnamed;

public enum XmlVersion
{
    
    XML10("1.0"),
    XML11("1.1");

    public final String value;

    private XmlVersion(final String value) {
        this.value = value;
    }
    
}

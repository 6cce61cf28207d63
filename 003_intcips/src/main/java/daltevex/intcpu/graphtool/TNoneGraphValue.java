/*
 * Stands in as a GraphValue with no data: it returns the name given at construction, an empty
 * unit, a constant 0 value and a fixed 0 to 10 range.
 */
package daltevex.intcpu.graphtool;

public class TNoneGraphValue implements GraphValue{
    private String humanName;

    public TNoneGraphValue( String hn ){
        humanName = hn;
    }

    public String getHumanName(){
        return humanName;
    }

    public double getMax(){
        return 10;
    }

    public double getMin(){
        return 0;
    }

    public String getUnit(){
        return "";
    }

    public double getValue(){
        return 0;
    }

}

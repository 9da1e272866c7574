package d;

public final class KVPOC0WQZ5 extends RuntimeException {
    /**
     * The no-argument form leaves the message null.
     */
    public KVPOC0WQZ5(){}
    public KVPOC0WQZ5(String str){
        super(str);
    }
}

/*
 * Outer class that only contains the static nested LoginRes, which pairs a Data payload with a
 * state string.
 */
package sdk.com.lorveto.widgetandroid.model;

public class LogInRes {

    /**
     * Declared static, so instances need no enclosing LogInRes object.
     */
    public static    class LoginRes {
        private Data data;

        private String state;

        public Data getData() {
            return data;
        }

        public String getState() {
            return state;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "ClassPojo [data = " + data + ", state = " + state + "]";
        }
    }
}

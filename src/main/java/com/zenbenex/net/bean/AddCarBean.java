/*
 * Response model for a single car, reached through data and then default_car. It holds the car's
 * id, name, image, mileage, plate number, and its line, year, output and type names, all as
 * strings. The fields have no setters or initial values, so any not filled by parsing stay null.
 * Callers walking getData and then getDefault_car need to allow for null at each level.
 */
package com.zenbenex.net.bean;

public class AddCarBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DefaultCarBean default_car;

        public DefaultCarBean getDefault_car() {
            return default_car;
        }

        public static class DefaultCarBean {
            private String id;
            private String name;
            private String image;
            /**
             * Mileage is kept as a string and must be parsed before any arithmetic.
             */
            private String mileage;
            private String plate_num;
            private String line_name;
            private String year_name;
            private String output_name;
            private String type_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public String getMileage() {
                return mileage;
            }

            public String getPlate_num() {
                return plate_num;
            }

            public String getLine_name() {
                return line_name;
            }

            public String getYear_name() {
                return year_name;
            }

            public String getOutput_name() {
                return output_name;
            }

            public String getType_name() {
                return type_name;
            }
        }
    }
}

/*
 * Request parameters for a user's car: its id, plate number, brand id, car data id, registration
 * time, mileage and default flag, plus the inherited token.
 */
package com.zenbenex.net.param;

public class EditCarParam extends MyTokenParam {
    private String user_car_id;
    private String plate_num;
    private String car_brand_id;
    private String car_data_id;
    private String register_time;
    private String mileage;
    private String is_default;

    /**
     * All seven arguments are strings stored in order, so swapped values at a call site go
     * unnoticed.
     */
    public EditCarParam(String user_car_id, String plate_num, String car_brand_id, String car_data_id, String register_time, String mileage, String is_default) {
        this.user_car_id = user_car_id;
        this.plate_num = plate_num;
        this.car_brand_id = car_brand_id;
        this.car_data_id = car_data_id;
        this.register_time = register_time;
        this.mileage = mileage;
        this.is_default = is_default;
    }
}

package loan.data_point;

/**
 * The device facts a loan page asks for (device name, ids, hardware, screen, memory and storage),
 * with field names as the page reads them. Made by {@link Builder}.
 */
public final class DeviceLFInfo {
    public final String device_name;
    public final String android_id;
    public final String bluetooth_mac_address;
    public final String brand;
    public final Integer build_time;
    public final String hardware;
    public final String mac_address;
    public final String manufacturer;
    public final String model;
    public final String product;
    public final Integer screen_height;
    public final Integer screen_width;
    public final Long total_memory;
    public final Long total_storage;

    private DeviceLFInfo(Builder builder) {
        device_name = builder.device_name;
        android_id = builder.android_id;
        bluetooth_mac_address = builder.bluetooth_mac_address;
        brand = builder.brand;
        build_time = builder.build_time;
        hardware = builder.hardware;
        mac_address = builder.mac_address;
        manufacturer = builder.manufacturer;
        model = builder.model;
        product = builder.product;
        screen_height = builder.screen_height;
        screen_width = builder.screen_width;
        total_memory = builder.total_memory;
        total_storage = builder.total_storage;
    }

    @Override
    public String toString() {
        return "DeviceLFInfo{device_name=" + device_name + ", brand=" + brand + ", model=" + model
                + ", manufacturer=" + manufacturer + ", product=" + product + ", hardware=" + hardware
                + ", build_time=" + build_time + ", screen=" + screen_width + "x" + screen_height
                + ", total_memory=" + total_memory + ", total_storage=" + total_storage + "}";
    }

    public static final class Builder {
        public String device_name;
        public String android_id;
        public String bluetooth_mac_address;
        public String brand;
        public Integer build_time;
        public String hardware;
        public String mac_address;
        public String manufacturer;
        public String model;
        public String product;
        public Integer screen_height;
        public Integer screen_width;
        public Long total_memory;
        public Long total_storage;

        public Builder device_name(String value) { device_name = value; return this; }

        public Builder android_id(String value) { android_id = value; return this; }

        public Builder bluetooth_mac_address(String value) { bluetooth_mac_address = value; return this; }

        public Builder brand(String value) { brand = value; return this; }

        public Builder build_time(Integer value) { build_time = value; return this; }

        public Builder hardware(String value) { hardware = value; return this; }

        public Builder mac_address(String value) { mac_address = value; return this; }

        public Builder manufacturer(String value) { manufacturer = value; return this; }

        public Builder model(String value) { model = value; return this; }

        public Builder product(String value) { product = value; return this; }

        public Builder screen_height(Integer value) { screen_height = value; return this; }

        public Builder screen_width(Integer value) { screen_width = value; return this; }

        public Builder total_memory(Long value) { total_memory = value; return this; }

        public Builder total_storage(Long value) { total_storage = value; return this; }

        public DeviceLFInfo build() {
            return new DeviceLFInfo(this);
        }
    }
}

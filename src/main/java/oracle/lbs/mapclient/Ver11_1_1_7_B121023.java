package oracle.lbs.mapclient;

// Version marker class.
class Ver11_1_1_7_B121023 {

}

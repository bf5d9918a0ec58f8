// Stand-in for the River platform SDK's default UI service, the class the router names.
package com.lanrato.riversdk.global.resource;

public class DefaultUIAdapter {
}

package com.telbero.android.lib.controller.cmdhandler;

import android.support.v4.util.Pair;

import com.telbero.android.lib.controller.logger.Logger;
import com.telbero.android.lib.controller.ae.DisplayUtils;

import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Command Handler Util
 */
class SGCommandHandlerUtil {

    private static final String NODE_MODIFIER_OPTIONAL = "+";
    private static final String NODE_MODIFIER_CONTENT_REQUIRED = "!";

    private static String TAG = "SGCommandHandlerUtil";

    public static String createLocalVersionString(String version) {
        int[] versionParts = DisplayUtils.getVersionNumberParts(version);
        return versionParts[0] + "_" + versionParts[1];
    }

    static Object getCommandCollectionSpecification() {
        return new HashMap<String, Object>() {{
            put("ver", String.class);
            put("cmds", ArrayList.class);
        }};
    }

    /**
     * This method casts a Double to int and returns it.
     * Use this for parameter, where the command spec defines as an integer
     *
     * @param name   cmd name of the parameter which should be an integer
     * @param params the loaded parameter map
     * @return integer value of the param. Return 0 if the parameter is null or not present in the map.
     */
    static int getIntValue(String name, Map<String, Object> params) {
        int value = 0;
        Double numberAsDouble = (Double) params.get(name);
        if (numberAsDouble != null) {
            value = numberAsDouble.intValue();
        }
        return value;
    }

    /**
     * Generic method to obtain a parameter as an array of a certain class
     *
     * @param name   the parameter name
     * @param params the raw data map
     * @param clazz  the class to read the list from, e.g. Double.class
     * @param <T>    the type parameter of the array, e.g. Double
     * @return the array of parameters
     */
    static <T> T[] getArrayValue(String name, Map<String, Object> params, Class<T> clazz) {
        T[] values = null;
        List<T> rawArray = (List<T>) params.get(name);
        if (rawArray != null) {
            values = rawArray.toArray((T[]) Array.newInstance(clazz, rawArray.size()));
        }
        return values;
    }


    static boolean isMapNullOrEmpty(Map<String, Object> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Validates a node recursively against the provided specification
     *
     * @param node    the object
     * @param specs   the specification object
     * @param nodeKey the complete nodes path e.g. root/target/node
     * @return true, if the object is valid by the spec
     */
    static boolean isValidBySpecification(Object node, Object specs, String nodeKey) {

        boolean nodeValidBySpecification = false;

        final boolean isLeaf = specs instanceof Class;
        final boolean isLeafList = !isLeaf && specs instanceof AbstractList;
        final boolean isLeafMap = !isLeaf && specs instanceof Map;

        if (isLeafMap) {
            if (node instanceof Map) {
                final Map<String, Object> requestNodeMap = (Map<String, Object>) node;
                nodeValidBySpecification = true;
                // Validate all nodes within map recursive
                for (Map.Entry<String, Object> requestNode : ((Map<String, Object>) specs).entrySet()) {
                    final Pair specPair = parseSpecificationKey(requestNode.getKey());
                    final String modifier = (String) specPair.first;
                    final String specKey = (String) specPair.second;
                    final Object requestObject = requestNodeMap.get(specKey);

                    // Build the nodeKey recursive through all specs
                    String recursiveNodeKey = nodeKey + "/" + specKey;

                    // Check for existing and validate required objects and empty lists
                    boolean successfulValidation = validateNodeModifier(
                            requestObject,
                            modifier,
                            recursiveNodeKey
                    );
                    nodeValidBySpecification = nodeValidBySpecification & successfulValidation;


                    // Null values are valid; only present objects are validated further.
                    if (successfulValidation && requestObject != null) {
                        nodeValidBySpecification = nodeValidBySpecification
                                & isValidBySpecification(requestObject,
                                requestNode.getValue(),
                                recursiveNodeKey
                        );
                    }
                }
            } else {
                Logger.warning(TAG, "Node must be an instance of " + Map.class + " for path : " + nodeKey);
            }
        } else if (isLeafList) {
            final List<Object> objectList = node instanceof List ? (List<Object>) node : null;
            final List<Object> specList = (List<Object>) specs;
            if (objectList != null) {
                nodeValidBySpecification = true;
                final Object objectSpec = specList.get(0);
                int counter = 0;
                // Empty lists are valid here; emptiness is checked by the node modifier.
                for (Object object : objectList) {
                    nodeValidBySpecification = nodeValidBySpecification & isValidBySpecification(
                            object,
                            objectSpec,
                            nodeKey + counter
                    );
                    counter++;
                }
            } else {
                Logger.warning(TAG, nodeKey + "must be type of " + List.class);
            }
        } else if (isLeaf) {
            if (node == null || ((Class) specs).isAssignableFrom(node.getClass())) {
                nodeValidBySpecification = true;
            }
        }
        return nodeValidBySpecification;
    }

    /**
     * Spliting the modifier and the node key name. modifier will be null if there isn't any modifier.
     *
     * @param specKeyString the original node key
     * @return Pair<String, String> with modifier and key without modifier
     */
    private static Pair<String, String> parseSpecificationKey(String specKeyString) {
        String modifier = null;
        final String keyModifier = specKeyString.substring(0, 1);

        if (keyModifier.equals(NODE_MODIFIER_CONTENT_REQUIRED)
                || keyModifier.equals(NODE_MODIFIER_OPTIONAL)) {
            specKeyString = specKeyString.substring(1);
            modifier = keyModifier;
        }
        return new Pair<>(modifier, specKeyString);
    }

    /**
     * Returns true if the key node was successfully validated by the modifier.
     *
     * @param requestObject the object to validate.
     * @param nodeModifier  the modifier which indicates how to validate the request object.
     * @param nodeKey       node key name e.g. root/target/node
     * @return is the node valid
     */
    private static boolean validateNodeModifier(Object requestObject,
                                                String nodeModifier,
                                                String nodeKey) {

        boolean successfulValidation = true;

        final boolean objectIsRequired = !NODE_MODIFIER_OPTIONAL.equals(nodeModifier);
        final boolean objectCannotBeEmpty = NODE_MODIFIER_CONTENT_REQUIRED.equals(nodeModifier);

        if (objectIsRequired && requestObject == null) {
            // Node is required but not set
            Logger.warning(TAG, nodeKey + " is missing");
            successfulValidation = false;
        } else if (objectCannotBeEmpty
                && requestObject instanceof List
                && ((List) requestObject).isEmpty()) {
            // Node is required but it is an empty list
            Logger.warning(TAG, nodeKey + " cannot be empty");
            successfulValidation = false;
        }
        return successfulValidation;
    }
}

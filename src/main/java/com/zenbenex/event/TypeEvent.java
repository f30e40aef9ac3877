/*
 * Immutable pair of a type id and a type name, with the id first in the constructor.
 */
package com.zenbenex.event;

public class TypeEvent {
    private String typeId;
    private String typeName;

    public TypeEvent(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}

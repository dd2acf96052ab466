/*
 * Shared step of the mappers: carries the base fields (the id) from the source onto the target.
 */
package com.fs.ps.app.application.services.mapper;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public abstract class BaseMapper {

    public <T> T map(T target, Object source) {
        BeanWrapper sourceWrapper = new BeanWrapperImpl(source);
        BeanWrapper targetWrapper = new BeanWrapperImpl(target);
        targetWrapper.setPropertyValue("id", sourceWrapper.getPropertyValue("id"));
        return target;
    }
}

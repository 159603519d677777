package com.fenverix;

public class TrafficGroup extends DisplayView {
   public TrafficGroup(){
    super("traf");
   }

   /**
    * Returns the first TrafficNode in child order, or null when there is none.
    */
   public TrafficNode findFirstTrafficNode(){
    for(ModelItem iChild : getChildren()){
        if(iChild instanceof TrafficNode)return (TrafficNode) iChild;
    }
        return null;
   }
}
